/*
 * Declares an empty public class with no fields or methods.
 */
package com.briverix.bluecolibri;

public class DataBindingTriggerClass {
}
