/*
 * Holds the app's C2D_MESSAGE permission name as a constant for cloud messaging.
 */
package com.welrilia.sensegoodmates2;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.welrilia.sensegoodmates2.permission.C2D_MESSAGE";
    }
}
