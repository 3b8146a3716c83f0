/*
 * Empty class with no members or behavior.
 */
package com.allario.frame.ui.edit;

public class EditStub {
}
