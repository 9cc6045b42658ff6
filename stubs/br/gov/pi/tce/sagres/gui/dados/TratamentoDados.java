/*
 * STAND-IN (stubs/): "Tratamento de Dados" is a screen of the accounting program that has no data model in
 * this code base; this panel only says so, with the members MainWindow uses. See README.
 */
package br.gov.pi.tce.sagres.gui.dados;

import br.gov.pi.tce.sagres.gui.MainWindow;
import br.gov.pi.tce.sagres.gui.PainelSubstituto;

import javax.swing.JDialog;

public class TratamentoDados extends PainelSubstituto {

    public TratamentoDados(JDialog janela, MainWindow mainWindow) {
        super("Tratamento de Dados");
    }
}
