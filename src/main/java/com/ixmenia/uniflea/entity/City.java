package com.ixmenia.uniflea.entity;

/**
 * Has no fields or methods, so instances carry no data.
 */
public class City {
}
