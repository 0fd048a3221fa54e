/*
 * Builds an OpenHelper from a HelperConfig.
 */
package sqlite;

import messages.HelperConfig;

public interface HelperFactory {
    OpenHelper createRoomConfiguration(HelperConfig config);
}
