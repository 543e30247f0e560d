/*
 * A generic contract: doAction takes one value of type E, and destroy is a separate call.
 */
package com.box.yyej.base.interf;

public interface IActionInterface<E> {
     void doAction(E e);

     void destroy();
}
