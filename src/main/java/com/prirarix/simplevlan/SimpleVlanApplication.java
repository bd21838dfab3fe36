/*
 * Starts the Spring Boot application; because of the annotation, auto-configuration and component
 * scanning begin from this class's package.
 */
package com.prirarix.simplevlan;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class SimpleVlanApplication {

	public static void main(String[] args) {
		SpringApplication.run(SimpleVlanApplication.class, args);
	}
}
