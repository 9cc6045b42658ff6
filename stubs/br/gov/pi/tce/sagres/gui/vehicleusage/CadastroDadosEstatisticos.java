/*
 * STAND-IN (stubs/): "Cadastro de Dados Estatísticos" is a screen of the accounting program that has no data model in
 * this code base; this panel only says so, with the members MainWindow uses. See README.
 */
package br.gov.pi.tce.sagres.gui.vehicleusage;

import br.gov.pi.tce.sagres.gui.PainelSubstituto;

import javax.swing.JDialog;

public class CadastroDadosEstatisticos extends PainelSubstituto {

    public CadastroDadosEstatisticos(JDialog janela) {
        super("Cadastro de Dados Estatísticos");
    }
}
