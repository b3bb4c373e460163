/*
 * Lists the two values, LEFT and RIGHT, for where an arrow sits.
 */
package com.fenlezo.zhe800.im.view;

enum BubbleShader$ArrowPosition
{
  LEFT, RIGHT;
}
