/*
 * Creates serializer instances on demand; SerializationOperator calls create() once for each
 * operation.
 */
package com.telnorio.t3platform.message;

public interface SerializerFactoryInterface
{
	public SerializerInterface create();
}
