package com.jalvovel;

import static org.junit.Assert.assertEquals;

import com.velrono.garage.android.lame.Hello;
import com.velrono.garage.android.lame.Lame;

import org.junit.Test;

/** Plain JVM test: loads the hello-jni library the build compiled for this machine. */
public class HelloJniTest {

	@Test
	public void eachClassGetsAnAnswerNamingItself() {
		// Each expected answer ends with the fully qualified name of the class that made the call.
		assertEquals("Hello from JNI, com.velrono.garage.android.lame.Hello", new Hello().test());
		assertEquals("Hello from JNI, com.velrono.garage.android.lame.Lame", new Lame().test());
	}
}
