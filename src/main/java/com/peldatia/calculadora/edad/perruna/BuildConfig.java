package com.peldatia.calculadora.edad.perruna;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
