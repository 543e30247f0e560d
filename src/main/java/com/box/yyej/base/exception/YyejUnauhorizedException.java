/*
 * A checked exception that carries only a message and no code.
 */
package com.box.yyej.base.exception;

public class YyejUnauhorizedException extends Exception{
    public YyejUnauhorizedException(String message) {
        super(message);
    }
}
