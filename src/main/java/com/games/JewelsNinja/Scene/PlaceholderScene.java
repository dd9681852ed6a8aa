/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.games.JewelsNinja.Scene;

class PlaceholderScene {
}
