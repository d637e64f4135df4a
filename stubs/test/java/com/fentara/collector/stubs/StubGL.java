package com.fentara.collector.stubs;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's OpenGL ES driver: a GL20 (and the GL10 that the surface callbacks get)
 * that draws nothing and answers only what libGDX reads back: fresh ids from glCreate* and glGen*,
 * compile and link status 1, no active uniforms or attributes, locations 0, defaults elsewhere.
 */
public class StubGL {

	public static Object create() {
		final AtomicInteger ids = new AtomicInteger();
		return Proxy.newProxyInstance(StubGL.class.getClassLoader(), new Class<?>[] {GL20.class, GL10.class},
				(proxy, method, args) -> {
					String name = method.getName();
					Class<?> type = method.getReturnType();
					if (name.startsWith("glCreate") || name.startsWith("glGen")) {
						if (type == int.class) {
							return ids.incrementAndGet();
						}
						IntBuffer buffer = (IntBuffer) args[1];
						for (int i = 0; i < (Integer) args[0]; i++) {
							buffer.put(buffer.position() + i, ids.incrementAndGet());
						}
						return null;
					}
					if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
						int pname = (Integer) args[1];
						boolean ok = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS;
						((IntBuffer) args[2]).put(0, ok ? 1 : 0);
						return null;
					}
					if (type == int.class) {
						return 0;
					}
					if (type == boolean.class) {
						return false;
					}
					if (type == float.class) {
						return 0f;
					}
					if (type == String.class) {
						return "";
					}
					return null;
				});
	}
}
