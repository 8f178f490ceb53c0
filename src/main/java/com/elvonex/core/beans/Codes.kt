/*
 * Reply shapes: Codes holds a code and a message, Code holds only a code.
 */
package com.elvonex.core.beans

/** 后端回复 */
data class Codes(val code: Int, val message: String)

data class Code(val code: Int)
