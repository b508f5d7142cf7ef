/*
 * Stand-in for the address selector library's county (district) (com.smarttop), which no registry serves: only the members the app calls.
 */
package com.smarttop.library.bean;

import java.util.List;

public class County {
    public String name;
    public List<Street> children;

    @Override
    public String toString() {
        return name;
    }
}
