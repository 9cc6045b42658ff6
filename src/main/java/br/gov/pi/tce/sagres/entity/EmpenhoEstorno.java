package br.gov.pi.tce.sagres.entity;

/**
 * Estorno de empenho; o diálogo de utilização de veículos apenas o cria.
 */
public class EmpenhoEstorno extends EntityTCE {
}
