package com.galriren.oneheart.android.utility.design;

/**
 * Marker interface for classes which provides permissions for some method(s) in classes that implements
 * rule "call only through privileged classes". One should create, e.g., {@code PermissableClass} to
 * allow using permissions for some protected/private/package-level method in {@code MainClass}.<br><br>
 * <p/>
 * Usage example:<br><br>
 * <pre>
 * public class MainClass {
 * ...
 * private/protected/package-level void takeAction(PermissableClass.SomePermission permission) {
 * ...
 * }
 * ...
 * }
 * <br>
 * public class PermissableClass {
 * protected final static SomePermission permission = new PermissableClass.SomePermission();
 * ...
 * public void someMethod() {
 * MainClass.takeAction(permission);
 * ...
 * }
 * ...
 * public final static class SomePermission implements MethodPermission {
 * private SomePermission() {
 * }
 * }
 * }
 * </pre>
 */
public interface MethodPermission {
}
