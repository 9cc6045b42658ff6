package br.gov.pi.tce.sagres.service;

import br.gov.pi.tce.sagres.entity.Veiculo;

/**
 * Operações do cadastro de veículos.
 */
public class VeiculoService extends CadastroService<Veiculo> {
}
