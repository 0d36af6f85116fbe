// Stand-in for PermissionsDispatcher's runtime library (permissions.dispatcher.PermissionRequest), which can't be had here.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
