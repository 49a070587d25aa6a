package com.db;

/**
 * A sent SMS kept as history. The screens that are built only declare lists of it.
 */
public class historysms {
}
