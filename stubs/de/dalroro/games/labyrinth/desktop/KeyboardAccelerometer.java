/*
 * Stand-in for the phone's accelerometer on desktop. An arrow key stands for tipping the phone
 * with that side down, so that with the default settings the ball rolls the arrow's way: Right
 * reads x = -9.8, Left x = 9.8, Up y = -9.8, Down y = 9.8. Every other call goes to the real input.
 */
package de.dalroro.games.labyrinth.desktop;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class KeyboardAccelerometer implements InvocationHandler {
	private static final float GRAVITY = 9.8f;

	private final Input input;

	private KeyboardAccelerometer(Input input) {
		this.input = input;
	}

	public static Input wrap(Input input) {
		return (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[] { Input.class },
				new KeyboardAccelerometer(input));
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if (method.getName().equals("getAccelerometerX")) {
			return tilt(Keys.LEFT, Keys.RIGHT);
		}
		if (method.getName().equals("getAccelerometerY")) {
			return tilt(Keys.DOWN, Keys.UP);
		}
		try {
			return method.invoke(input, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	private float tilt(int positiveKey, int negativeKey) {
		return (input.isKeyPressed(positiveKey) ? GRAVITY : 0) - (input.isKeyPressed(negativeKey) ? GRAVITY : 0);
	}
}
