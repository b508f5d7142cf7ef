/*
 * Stand-in for the address selector library's street (com.smarttop), which no registry serves: only the members the app calls.
 */
package com.smarttop.library.bean;

public class Street {
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
