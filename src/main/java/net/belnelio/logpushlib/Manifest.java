package net.belnelio.logpushlib;

public final class Manifest {
    public static final class permission {
        /**
         * Fixed permission name, identical in every Manifest class shown here.
         */
        public static final java.lang.String C2D_MESSAGE = "com.selnotia.soft.hetoheto.permission.C2D_MESSAGE";
    }
}
