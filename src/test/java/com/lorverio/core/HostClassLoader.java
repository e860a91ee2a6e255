package com.lorverio.core;

/**
 * The test JVM's system class loader: the usual one, except that it does not hand out android.os.Build.
 * RxJava looks Build up through the system class loader to tell whether it runs on Android; there it would
 * get android-all's uninstrumented copy, whose static set-up needs Android's native code and fails. Robolectric's
 * own, working copy lives in its sandbox, where the app's code sees it.
 */
public class HostClassLoader extends ClassLoader {

    public HostClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (name.startsWith("android.os.Build")) throw new ClassNotFoundException(name);
        return super.loadClass(name, resolve);
    }
}
