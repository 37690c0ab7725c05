/*
 * Sets the Material corner shapes: small and medium components get 4dp rounded corners, and large
 * ones stay square.
 */
@file:JvmName("ShapeKt")

package co.garrebex.remote.lgtv.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

val Shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(4.dp),
    large = RoundedCornerShape(0.dp)
)
