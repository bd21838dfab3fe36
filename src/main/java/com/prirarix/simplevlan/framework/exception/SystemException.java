/*
 * Unchecked exception that carries only a message, thrown for duplicate IP errors during
 * discovery.
 */
package com.prirarix.simplevlan.framework.exception;

public class SystemException extends RuntimeException {

    public SystemException(String message) {
        super(message);
    }
}
