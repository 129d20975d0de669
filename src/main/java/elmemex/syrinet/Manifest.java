/*
 * Holds the app's custom permission name as a string constant.
 */
package elmemex.syrinet;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "elmemex.syrinet.permission.C2D_MESSAGE";
  }
}
