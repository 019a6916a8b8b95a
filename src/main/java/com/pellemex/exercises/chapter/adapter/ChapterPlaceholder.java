/*
 * Declares an empty class with no fields or methods.
 */
package com.pellemex.exercises.chapter.adapter;

public class ChapterPlaceholder {
}
