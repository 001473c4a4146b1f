/*
 * Stands in for ARouter's ClassUtils lookup under Robolectric and returns the fully qualified
 * names of the classes that sit directly in one package. It asks the test class loader for every
 * class path root that holds the package's directory. Directory roots are listed file by file, and
 * jar roots are scanned entry by entry. All names go into one set, so a class found under two
 * roots is listed once, and classes in subpackages are left out.
 */
package com.pingan.project.host;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The host's part of ARouter under Robolectric: a phone lists the route classes from the APK's dex,
 * which Robolectric has not, so they are listed from the class path.
 */
@Implements(ClassUtils.class)
public class ShadowARouterClassUtils {

    /**
     * Robolectric calls this in place of ClassUtils' method of the same signature.
     */
    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        Set<String> classNames = new HashSet<>();
        // For example, "com.a.b" becomes "com/a/b", the resource path the class loader resolves.
        String path = packageName.replace('.', '/');
        // Each URL is one root (a directory or a jar) that contains the path; when there are none
        // the set comes back empty.
        Enumeration<URL> roots = ShadowARouterClassUtils.class.getClassLoader().getResources(path);
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if ("file".equals(root.getProtocol())) {
                File[] files;
                try {
                    files = new File(root.toURI()).listFiles();
                } catch (URISyntaxException e) {
                    // A bad URI is wrapped so that it fits the method's declared IOException.
                    throw new IOException(e);
                }
                // listFiles gives null when the path is not a readable directory, so that root
                // adds nothing.
                if (files == null) {
                    continue;
                }
                for (File file : files) {
                    if (file.getName().endsWith(".class")) {
                        // "Foo.class" yields packageName + ".Foo", and a nested "Foo$Bar.class"
                        // yields "pkg.Foo$Bar".
                        classNames.add(packageName + "." + file.getName().replace(".class", ""));
                    }
                }
            } else if ("jar".equals(root.getProtocol())) {
                // A "jar" URL opens a JarURLConnection, which is why the cast holds.
                JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // With path "com/a", "com/a/Foo.class" is kept; "com/a/b/Bar.class" has
                    // another '/' after the prefix and is dropped; "com/ab/X.class" fails the
                    // "com/a/" prefix.
                    if (name.startsWith(path + "/") && name.endsWith(".class") && name.indexOf('/', path.length() + 1) < 0) {
                        // Six characters are cut for ".class" and slashes become dots, so
                        // "com/a/Foo.class" becomes "com.a.Foo".
                        classNames.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            }
        }
        // Roots with any other protocol are skipped.
        return classNames;
    }
}
