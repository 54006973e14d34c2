/*
 * Declares an empty class with no fields, methods or registrations.
 */
package com.syrorio.painting;

public class ModPaintings {
}
