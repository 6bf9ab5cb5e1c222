package com.example.daybook.enums;

/**
 * Where a book comes from; the name is stored as the book's source.
 */
public enum BookSource {
    /**
     * The constant names are stored as a book's source, so renaming one breaks books saved under
     * the old name.
     */
    bibi, jiumo, miaobi, ben100, qidian
}
