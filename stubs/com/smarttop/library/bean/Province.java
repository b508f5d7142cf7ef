/*
 * Stand-in for the address selector library's province (com.smarttop), which no registry serves: only the members the app calls.
 */
package com.smarttop.library.bean;

import java.util.List;

public class Province {
    public String name;
    public List<City> children;

    @Override
    public String toString() {
        return name;
    }
}
