/*
 * Gson type token that keeps List<String>'s element type at runtime for deserialization.
 */
package com.alrovel.tech.dataModel

import com.google.gson.reflect.TypeToken

class RestoreStringListType : TypeToken<List<String>>()
