package appset;

/** The class loader that this package's parcels are read with. */
public final class AppSetParcels {
    public static final ClassLoader marker = AppSetParcels.class.getClassLoader();

    private AppSetParcels() {}
}
