package br.gov.pi.tce.sagres.utils;

/**
 * Auxiliar de componentes; o diálogo de utilização de veículos apenas o cria.
 */
public class ComponentHelper {
}
