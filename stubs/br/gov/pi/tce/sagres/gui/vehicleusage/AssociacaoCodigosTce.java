/*
 * STAND-IN (stubs/): "Associação de códigos da receita orçamentária" is a screen of the accounting program that has no data model in
 * this code base; this panel only says so, with the members MainWindow uses. See README.
 */
package br.gov.pi.tce.sagres.gui.vehicleusage;

import br.gov.pi.tce.sagres.gui.PainelSubstituto;

import javax.swing.JDialog;

public class AssociacaoCodigosTce extends PainelSubstituto {

    public AssociacaoCodigosTce(JDialog janela) {
        super("Associação de códigos da receita orçamentária");
    }
}
