/*
 * Prints true when the hard-coded sample string ends with a '>' character.
 */
package com.prirarix.simplevlan;

import java.io.IOException;

public class MainTest {

	public static void main(String[] args) throws IOException {
		String s = "C#2F-S2952G-W-C>";
		System.out.println(s.endsWith(">"));
	}
}
