package com.garrebex.mlanalysis.utils

import com.google.gson.d_2
import com.google.gson.f_2
import com.google.gson.g_2
import com.google.gson.h
import com.google.gson.i_2
import com.google.gson.k_2
import com.google.gson.n_2
import com.google.gson.o_2
import com.google.gson.p_2

import java.lang.reflect.Type

import oj.a_2

import zp.s

internal object JsonUtils {

    private val jsonConverter = s.a {
        c = true
        b = false
    }

    const val INDEX = 0

    private val gSON: d_2 = d_2().apply {
        b(AnyTypeAdapter())
    }.a()

    fun parse(jsonString: String): Map<*, *> {
        // A separate Gson instance without the shared adapter is built per call, so parse returns
        // default Gson mapping.
        val gson = d_2().apply { i = false }.a()
        val type = object : a_2<Map<String, Any>>() {}.type
        return gson.c(jsonString, type)
    }

    class AnyTypeAdapter : p_2<Any>, h<Any> {

        override fun deserialize(json: i_2?, typeOfT: Type, context: g_2?): Any {
            return when {
                // Primitives keep their kind: booleans as Boolean, numbers as Number, everything
                // else as String.
                json != null && json is n_2 -> {
                    val primitive = json.j()
                    when (val value = primitive.a) {
                        is Boolean -> primitive.k()
                        is Number -> primitive.m()
                        else -> primitive.n()
                    }
                }
                // Arrays are deserialized element by element; JSON objects and null reach the else
                // branch and throw.
                json != null && json is f_2 -> {
                    json.e().map {
                        deserialize(it, it.javaClass, context)
                    }
                }
                else -> throw IllegalArgumentException("Unsupported type")
            }
        }

        override fun serialize(src: Any?, typeOfSrc: Type, context: o_2?): i_2 {
            // With no context, serialization falls back to k_2.a rather than failing.
            return context?.a(src) ?: k_2.a
        }
    }

}
