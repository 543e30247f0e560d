/*
 * Empty class that declares no fields, methods or behaviour.
 */
package com.box.base.activity;

public class TitleTabActivity {

}
