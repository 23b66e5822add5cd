/*
 * Declares one int constant, FLAG_NONE, equal to 0, on a PermissionChecker subclass.
 */
package signin;

import permission.PermissionChecker;

public final class SignInConstants extends PermissionChecker {
    public static final int FLAG_NONE = 0;
}
