/*
 * Declares the TecnicoResponsavel registration screen: fifteen text fields for identity, contact
 * and address, then combos for UF, technician type and Unidade Gestora, all shown as table columns
 * in the order declared.
 */
package br.gov.pi.tce.sagres.gui.vehicleusage;

import br.gov.pi.tce.sagres.entity.CodigoUF;
import br.gov.pi.tce.sagres.entity.TecnicoResponsavel;
import br.gov.pi.tce.sagres.entity.TipoTecnico;
import br.gov.pi.tce.sagres.entity.UnidadeGestora;
import br.gov.pi.tce.sagres.utils.TelaCadastro;

import javax.swing.JDialog;

/**
 * Cadastro dos técnicos responsáveis pela contabilidade.
 */
public class CadastroTecnicoResponsavel extends TelaCadastro<TecnicoResponsavel> {

    public CadastroTecnicoResponsavel(JDialog dialog) {
        super(TecnicoResponsavel.class);
        texto("Nome", "nomeTecnicoResponsavel");
        texto("Empresa", "nomeEmpresa");
        texto("CPF", "cpf");
        texto("CNPJ", "cnpj");
        texto("CRC", "crc");
        texto("E-mail", "email");
        // Phone parts and the CEP are plain text fields, so this screen does no format or digit
        // check; any check is left to the validation run on Salvar.
        texto("DDD", "ddd");
        texto("Telefone", "telefone");
        texto("Celular", "celular");
        texto("Endereço", "endereco");
        texto("Número", "numeroEndereco");
        texto("Complemento", "complemento");
        texto("Bairro", "bairro");
        texto("CEP", "cep");
        texto("Município", "municipio");
        lista("UF", "codigoUF", CodigoUF.class);
        lista("Tipo de técnico", "tipoTecnico", TipoTecnico.class);
        lista("Unidade Gestora", "unidadeGestora", UnidadeGestora.class);
        montar(dialog);
    }
}
