/*
 * Builds a generic registration screen for one entity type: the subclass constructor calls texto,
 * data and lista to declare fields, then montar, which loads the records into a table and binds
 * each field to the selected row. All reads and edits go through one CadastroService whose
 * transaction stays open, so field edits land on managed entities. Novo and Remover only stage
 * changes; Salvar validates, writes them and rereads, while Atualizar and any save failure roll
 * back and reread. Field declarations must come before montar, because it builds the table columns
 * from them.
 */
package br.gov.pi.tce.sagres.utils;

import br.gov.pi.tce.sagres.gui.MainWindow;
import br.gov.pi.tce.sagres.service.CadastroService;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.PersistenceException;
import javax.persistence.Query;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import org.apache.log4j.Logger;
import org.hibernate.exception.ConstraintViolationException;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.Converter;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Tela de cadastro de uma entidade, como a de veículos: a tabela dos registros, os campos do
 * registro selecionado (combos para os relacionamentos) e Novo, Salvar, Remover, Atualizar e
 * Fechar, numa transação que fica aberta até Salvar. A subclasse declara os campos e chama montar.
 */
public abstract class TelaCadastro<T> extends BaseFrame {

    /**
     * READ_WRITE, so an edit in a field is written straight into the selected entity, which the
     * open transaction then saves.
     */
    private static final AutoBinding.UpdateStrategy LER_ESCREVER = AutoBinding.UpdateStrategy.READ_WRITE;

    /**
     * Each screen has its own service, and so its own EntityManager, which is closed when the
     * window closes through the listener set in inicializar.
     */
    private final CadastroService<T> service = new CadastroService<T>();
    private final Logger logger = Logger.getLogger(getClass());
    /**
     * Errors are logged with the description of MainWindow.unidadeGestora, read once when the
     * screen is built, so it must already be set.
     */
    private final ErrorReporter errorReporter = new ErrorReporter(MainWindow.unidadeGestora.getDescricao());
    private final Class<T> classe;
    /**
     * Query for every record of the entity, reused by each reread through service.consultar.
     */
    private final Query consulta;
    /**
     * Holds the combo, field and table bindings; none of them is active until montar calls bind.
     */
    private final BindingGroup bindingGroup = new BindingGroup();
    // Cada campo também é uma coluna da tabela.
    private record Coluna(String rotulo, String propriedade, Converter<?, ?> conversor) {
    }

    /**
     * Filled by adicionar in declaration order; montar turns each entry into a table column in the
     * same order.
     */
    private final List<Coluna> colunas = new ArrayList<Coluna>();
    /**
     * Four columns hold two label and field pairs per row; for example, AgentePolitico's six
     * fields make 12 components, so three rows.
     */
    private final JPanel camposPanel = new JPanel(new GridLayout(0, 4, 6, 4));
    private final JTable tabela = new JTable();
    private final JTextField mensagemField = new JTextField();
    /**
     * Observable list behind the table. It is null until montar, and after that it is only cleared
     * and refilled, never replaced, so the table binding keeps seeing it.
     */
    private List<T> registros;
    private JTableBinding<T, List<T>, JTable> tabelaBinding;

    protected TelaCadastro(Class<T> classe) {
        // The competence of MainWindow.unidadeGestora becomes the one given to new records,
        // through inicializar and setCompetencia.
        super(MainWindow.unidadeGestora.getMesReferencia(), MainWindow.unidadeGestora.getAnoReferencia());
        this.classe = classe;
        // The transaction opens before any query and stays open; edits accumulate in it until
        // Salvar commits or a reread rolls it back.
        service.getEntityManager().getTransaction().begin();
        // The JPQL entity name is taken from the simple class name, so the entity must keep its
        // default name.
        consulta = service.getEntityManager().createQuery("select e from " + classe.getSimpleName() + " e");
    }

    /** Campo de texto ligado à propriedade do registro selecionado, e coluna da tabela. */
    protected void texto(String rotulo, String propriedade) {
        // Binds the text property with no converter, so the entity property receives the typed
        // String.
        adicionar(rotulo, propriedade, new JTextField(), "text", null);
    }

    /** Campo de data (dd/MM/aaaa). */
    protected void data(String rotulo, String propriedade) {
        // Same kind of text field, but through ConversorData: 05/03/2024 is stored as that Date,
        // and blank text as null.
        adicionar(rotulo, propriedade, new JTextField(), "text", new ConversorData());
    }

    /** Combo com os registros de tipo, para um relacionamento. */
    @SuppressWarnings("unchecked")
    protected void lista(String rotulo, String propriedade, Class<?> tipo) {
        JComboBox<Object> combo = new JComboBox<Object>();
        // Options come from the screen's own EntityManager, so the chosen option is a managed
        // object in the same persistence context as the edited record.
        List<Object> opcoes = service.getEntityManager().createQuery("select e from " + tipo.getSimpleName() + " e").getResultList();
        // READ only: the combo shows the options but never changes the list.
        bindingGroup.addBinding(SwingBindings.createJComboBoxBinding(AutoBinding.UpdateStrategy.READ, opcoes, combo));
        // The selected item is bound, not its text, so choosing an option sets the relationship
        // itself.
        adicionar(rotulo, propriedade, combo, "selectedItem", null);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void adicionar(String rotulo, String propriedade, JComponent campo, String propriedadeCampo, Converter conversor) {
        // Label and field are added to the grid in pairs, filling it row by row.
        camposPanel.add(new JLabel(rotulo + ":"));
        camposPanel.add(campo);
        // Ligado à tabela depois de montada: o registro selecionado nela.
        Binding ligacao = Bindings.createAutoBinding(LER_ESCREVER, tabela,
                ELProperty.create("${selectedElement." + propriedade + "}"), campo, BeanProperty.create(propriedadeCampo));
        // With no selected row the expression can't be read, so the field shows null, that is
        // empty, instead of the last record's value.
        ligacao.setSourceUnreadableValue(null);
        ligacao.setConverter(conversor);
        // Recorded so that montar can add a table column with the same label and converter.
        colunas.add(new Coluna(rotulo, propriedade, conversor));
        bindingGroup.addBinding(ligacao);
        // A second, read-only binding disables the field while no row is selected.
        bindingGroup.addBinding(Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, tabela,
                ELProperty.create("${selectedElement != null}"), campo, BeanProperty.create("enabled")));
    }

    /**
     * Lê os registros (depois das listas dos combos, para que os relacionamentos venham como os
     * mesmos objetos delas), monta a tela e a liga à janela.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected void montar(JDialog dialog) {
        // Read after every lista call, so relationships resolve to the same instances the combos
        // hold and the selected item matches.
        registros = ObservableCollections.observableList(consulta.getResultList());
        tabelaBinding = SwingBindings.createJTableBinding(LER_ESCREVER, registros, tabela);
        for (Coluna campo : colunas) {
            JTableBinding.ColumnBinding coluna = tabelaBinding.addColumnBinding(ELProperty.create("${" + campo.propriedade() + "}"));
            coluna.setColumnName(campo.rotulo());
            // Columns are read-only; editing happens only in the fields below the table.
            coluna.setEditable(false);
            if (campo.conversor() != null) {
                coluna.setConverter(campo.conversor());
                // The converted value is text, so the column renders it as a String, showing
                // 05/03/2024 rather than the Date's own format.
                coluna.setColumnClass(String.class);
            }
        }
        bindingGroup.addBinding(tabelaBinding);
        // Binds everything at once, combos, fields and table, after the table binding exists.
        bindingGroup.bind();
        tabela.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tabela.getSelectionModel().addListSelectionListener(evt -> {
            // Skips intermediate events and a cleared selection (row -1); in that case the service
            // keeps the last chosen entity.
            if (!evt.getValueIsAdjusting() && tabela.getSelectedRow() >= 0) {
                // The view row is mapped to the model index before indexing the list, so a sorted
                // view still picks the right record.
                service.setEntidade(registros.get(tabela.convertRowIndexToModel(tabela.getSelectedRow())));
            }
        });

        JScrollPane rolagem = new JScrollPane(tabela);
        rolagem.setPreferredSize(new Dimension(760, 180));
        camposPanel.setBorder(BorderFactory.createTitledBorder("Dados do registro selecionado"));
        mensagemField.setEditable(false);
        mensagemField.setForeground(new java.awt.Color(255, 0, 0));
        JPanel botoes = new JPanel();
        botoes.add(botao("Novo", "/img/novo.png", this::novo));
        botoes.add(botao("Salvar", "/img/salvar.png", this::salvar));
        botoes.add(botao("Remover", "/img/remover.png", this::remover));
        botoes.add(botao("Atualizar", "/img/atualizar.png", this::atualizar));
        // Fechar asks before dropping unsaved changes; disposing the window then lets the service
        // roll back and close.
        botoes.add(botao("Fechar", "/img/sair.png", () -> {
            if (podeContinuar()) {
                fecharJanela();
            }
        }));
        JPanel rodape = new JPanel(new BorderLayout());
        rodape.add(mensagemField, BorderLayout.NORTH);
        rodape.add(botoes, BorderLayout.CENTER);
        setLayout(new BorderLayout(6, 6));
        add(rolagem, BorderLayout.NORTH);
        add(camposPanel, BorderLayout.CENTER);
        add(rodape, BorderLayout.SOUTH);

        // Records the dialog and the competence, and hooks the rollback to the window closing.
        inicializar(dialog, service);
        // Called after inicializar so that overrides such as CadastroGestor's find the dialog
        // already set.
        adicionarListenerJanela();
        mensagemField.setText("Para cadastrar clique em 'Novo', para excluir, selecione o item e clique 'Remover'.");
    }

    private JButton botao(String texto, String icone, Runnable acao) {
        // The icon is read from the classpath root under /img.
        JButton botao = new JButton(texto, new ImageIcon(getClass().getResource(icone)));
        botao.addActionListener(evt -> acao.run());
        return botao;
    }

    private void novo() {
        // Confirming the prompt leaves earlier new records staged in the service, and the next
        // Salvar writes them too.
        if (!podeContinuar()) {
            return;
        }
        try {
            // Needs a no-argument constructor; a reflection failure becomes an
            // IllegalStateException.
            service.setEntidade(classe.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
        // Only stages the record and sets its competence; nothing is inserted until Salvar.
        service.persistir();
        registros.add(service.getEntidade());
        // The new record is last in the model, but its view row may differ if the table is sorted;
        // selecting it makes the listener set it as the service's entity.
        int linha = tabela.convertRowIndexToView(registros.size() - 1);
        tabela.setRowSelectionInterval(linha, linha);
        // Marks the screen changed, so Novo, Remover, Atualizar and Fechar ask before discarding.
        setAlterado(true);
        mensagemField.setText("Preencha os campos e clique em 'Salvar'. Para cancelar, clique em 'Atualizar'.");
    }

    private void remover() {
        if (tabela.getSelectedRow() < 0 || !podeContinuar()) {
            return;
        }
        T registro = registros.get(tabela.convertRowIndexToModel(tabela.getSelectedRow()));
        service.setEntidade(registro);
        // A staged new record is just dropped; a stored one is marked for deletion, which the next
        // Salvar carries out.
        service.remover();
        // Removes the row from the table at once through the observable list.
        registros.remove(registro);
        setAlterado(true);
        mensagemField.setText("Clique em 'Salvar' para efetivar a exclusão, ou clique em 'Atualizar' para cancelar.");
    }

    private void atualizar() {
        if (!podeContinuar()) {
            return;
        }
        recarregar();
    }

    @SuppressWarnings("unchecked")
    private void recarregar() {
        // consultar rolls back, clears the persistence context and the staged records, opens a new
        // transaction and reruns the query; the list is then refilled in place.
        List<T> lidos = service.consultar(consulta);
        registros.clear();
        registros.addAll(lidos);
        // No entity is selected afterwards, so Salvar does nothing until a row is chosen or Novo
        // is used.
        service.setEntidade(null);
        setAlterado(false);
    }

    private void salvar() {
        // Nothing selected, or the screen was just reloaded: there is nothing to save.
        if (service.getEntidade() == null) {
            return;
        }
        // Only the current entity is checked, and its messages come sorted, one per line.
        String erros = service.validar();
        if (erros != null) {
            JOptionPane.showMessageDialog(this, erros, "Dados incorretos", JOptionPane.ERROR_MESSAGE);
            return;
        }
        try {
            // Persists the staged records, flushes and commits, then opens a fresh transaction.
            service.salvar();
            recarregar();
            mensagemField.setText("Transação concluída com sucesso.");
        } catch (RuntimeException ex) {
            // A database constraint violation is shown as a duplicate record; other failures get
            // only the message below.
            if (ex instanceof PersistenceException && ex.getCause() instanceof ConstraintViolationException) {
                JOptionPane.showMessageDialog(this, "Atenção! Você está duplicando um registro já cadastrado.",
                        "Duplicação não permitida...", JOptionPane.ERROR_MESSAGE);
            }
            logger.error(getClass().getName() + " - salvar", ex);
            // Also appended to erros-sagres.log.
            errorReporter.registrar(getClass().getName() + " - salvar", ex);
            // Rereading rolls back any open transaction and drops every unsaved change, so the
            // screen shows the database again.
            recarregar();
            mensagemField.setText("Não foi possível efetivar operação.");
        }
    }

    // Datas no formato dd/MM/aaaa; um texto vazio é data nenhuma.
    private static class ConversorData extends Converter<Date, String> {

        @Override
        public String convertForward(Date data) {
            // A new SimpleDateFormat is made on each call because instances aren't thread-safe;
            // null shows as empty text.
            return data == null ? "" : new SimpleDateFormat("dd/MM/yyyy").format(data);
        }

        @Override
        public Date convertReverse(String texto) {
            try {
                // Parsing is lenient, as SimpleDateFormat is by default, so 31/02/2023 becomes 3
                // March 2023; blank text clears the date.
                return texto.isBlank() ? null : new SimpleDateFormat("dd/MM/yyyy").parse(texto);
            } catch (ParseException ex) {
                // Text that isn't a date surfaces as an unchecked exception wrapping the
                // ParseException.
                throw new IllegalArgumentException(ex);
            }
        }
    }
}
