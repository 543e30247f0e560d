/*
 * A checked exception carrying a server message and code. The constructor turns any status from
 * 400 to 499 into CODE_ERROR_NET, so 404 becomes 2, and stores every other code unchanged.
 */
package com.box.yyej.base.exception;

public class YyejServerException extends Exception {
    public int code;
    public static final int CODE_NORMAL = 0;
    public static final int CODE_LOGIN_ILLEGAL = 1;
    public static final int CODE_ERROR_NET = 2;

    public YyejServerException( int code,String message) {
        super(message);
        if(code>=400&&code<500){
            this.code = CODE_ERROR_NET;
        }else {
            this.code = code;
        }

    }

}
