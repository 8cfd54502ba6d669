/*
 * Empty Serializable type with no fields or methods of its own.
 */
package cn.sydatra.bd.data;

import java.io.Serializable;

public class ErrorTypeData implements Serializable {
}
