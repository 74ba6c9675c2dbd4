/*
 * Exposes one permission name, prefixed with this package's name, as a string constant.
 */
package quareria.com.it.vuong.vn.bootmanager;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "quareria.com.it.vuong.vn.bootmanager.permission.C2D_MESSAGE";
    }
}
