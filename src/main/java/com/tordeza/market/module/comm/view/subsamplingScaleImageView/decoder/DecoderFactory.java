package com.tordeza.market.module.comm.view.subsamplingScaleImageView.decoder;

import java.lang.reflect.InvocationTargetException;

/**
 * Supplies decoder instances on demand, so each caller can get its own instance rather than
 * sharing one decoder.
 */
public interface DecoderFactory<T> {

    /**
     * Produce a new instance of the required decoder class.
     * @return a new instance of the class.
     * @throws IllegalAccessException if the class or its nullary constructor is not accessible.
     * @throws InstantiationException if the class cannot be instantiated.
     * @throws NoSuchMethodException if a default constructor wasn't found.
     * @throws InvocationTargetException if an exception was thrown by the decoder's constructor.
     */
    T make() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;

}
