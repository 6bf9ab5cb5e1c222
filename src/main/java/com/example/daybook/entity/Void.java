/*
 * An empty final class: no state, no methods, no subclasses.
 */
package com.example.daybook.entity;

public final class Void {
}
