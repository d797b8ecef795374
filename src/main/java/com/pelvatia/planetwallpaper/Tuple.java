/*
 * Holds exactly two values of one type with content-based equality: equals, hashCode and toString
 * use the deep Arrays helpers, so nested arrays are compared by their elements.
 */
package com.pelvatia.planetwallpaper;

import java.util.Arrays;

public class Tuple<T> {

    private final T[] contents;

    public Tuple(T... contents){
        if(contents.length != 2) throw new IllegalArgumentException();

        this.contents = contents;
    }

    public T[] getContents(){
        return contents.clone();
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(contents);
    }

    @Override
    public boolean equals(Object obj) {
        return Arrays.deepEquals(contents, ((Tuple)obj).getContents());
    }

    @Override
    public String toString() {
        return Arrays.deepToString(contents);
    }
}
