package consent;

/** Marks a consent callback; the consent SDK's listener interfaces carry its methods. */
public interface ConsentCallback {
}
