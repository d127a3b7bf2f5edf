package com.telnorio.t3platform.registry;

/**
 * The registry of server entries which the workers, the lookup supporters and the client factories are given.
 */
public class Registry {
}
