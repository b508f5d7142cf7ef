/*
 * Stand-in for the address selector library's city (com.smarttop), which no registry serves: only the members the app calls.
 */
package com.smarttop.library.bean;

import java.util.List;

public class City {
    public String name;
    public List<County> children;

    @Override
    public String toString() {
        return name;
    }
}
