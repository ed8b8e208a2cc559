/*
 * Declares an empty class with no properties, methods or behaviour of its own.
 */
package com.alrovel.tech.screens

class ComposableSingletonsTopBarExternalSyntheticBackport0
