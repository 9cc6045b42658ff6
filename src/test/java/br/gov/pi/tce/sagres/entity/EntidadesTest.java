/*
 * Checks the entity classes without the windows: Bean Validation messages per entity, equals and
 * hashCode, how stored rows compare, and the record identifiers built from import lines. The
 * validation and equality tests use unsaved objects built in code. The stored-entity tests query
 * an in-memory Derby database opened once for the class, and they expect reference rows (state PI,
 * type id 1, a single unidade gestora) to be present already, since none of them inserts those
 * rows. All tests share one EntityManager, em, so its persistence context and committed rows carry
 * from one test to the next.
 */
package br.gov.pi.tce.sagres.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import br.gov.pi.tce.sagres.utils.Configuracao;

import java.util.Set;
import java.util.TreeSet;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** J21: validation ranges and required fields, equality, record identifiers. */
public class EntidadesTest {

    /**
     * Built once and shared; each mensagens call only reads from it.
     */
    private static final Validator VALIDADOR = Validation.buildDefaultValidatorFactory().getValidator();
    private static EntityManagerFactory fabrica;
    private static EntityManager em;

    @BeforeClass
    public static void abrirBanco() {
        // The property is set before criarFabrica so the factory is built on a database named
        // entidades held in memory; create=true has Derby create it when it is absent.
        System.setProperty("banco.url", "jdbc:derby:memory:entidades;create=true");
        fabrica = new Configuracao().criarFabrica();
        em = fabrica.createEntityManager();
    }

    @AfterClass
    public static void fecharBanco() {
        em.close();
        fabrica.close();
    }

    /**
     * Collects only the message texts into a TreeSet, which sorts them and drops duplicates, so
     * assertions can compare with Set.of whatever order the validator reports in; a valid entity
     * gives an empty set.
     */
    static Set<String> mensagens(Object entidade) {
        Set<String> mensagens = new TreeSet<String>();
        for (ConstraintViolation<Object> violacao : VALIDADOR.validate(entidade)) {
            mensagens.add(violacao.getMessage());
        }
        return mensagens;
    }

    /**
     * Every field except renavan, month and year is filled with a value the tests expect to pass,
     * so each validation test changes one thing at a time; the related entities are built from an
     * id alone and are never loaded.
     */
    static Veiculo veiculo(String renavan, int mes, int ano) {
        Veiculo veiculo = new Veiculo();
        veiculo.setRenavan(renavan);
        veiculo.setPlaca("ABC1234");
        veiculo.setAnoFabricacao("2010");
        veiculo.setAnoModelo("2011");
        veiculo.setMarcoModelo("Fiat Uno");
        veiculo.setCor("Branca");
        veiculo.setCpfCnpj("12345678901");
        veiculo.setTipoVeiculo(new TipoVeiculo((short) 1));
        veiculo.setTipoCombustivel(new TipoCombustivel((short) 1));
        veiculo.setUnidadeOrcamentaria(new UnidadeOrcamentaria(1));
        veiculo.setMesReferencia((short) mes);
        veiculo.setAnoReferencia((short) ano);
        return veiculo;
    }

    @Test
    public void referenceMonthAndYearAcceptOnlyTheirRanges() {
        // Boundary trace: month 1 and 12 and year 2000 and 9999 give no message, while 0, 13, 1999
        // and 10000 each give exactly one, which fixes the accepted ranges at 1 to 12 and 2000 to
        // 9999, both ends included.
        assertEquals(Set.of(), mensagens(veiculo("123456789", 1, 2000)));
        assertEquals(Set.of(), mensagens(veiculo("123456789", 12, 9999)));
        assertEquals(Set.of("O mês informado é inválido."), mensagens(veiculo("123456789", 0, 2012)));
        assertEquals(Set.of("O mês informado é inválido."), mensagens(veiculo("123456789", 13, 2012)));
        assertEquals(Set.of("O ano de referência informado é inválido."), mensagens(veiculo("123456789", 1, 1999)));
        assertEquals(Set.of("O ano de referência informado é inválido."), mensagens(veiculo("123456789", 1, 10000)));
    }

    @Test
    public void requiredFieldsAndLengthsAreReported() {
        // With renavan and unidade orçamentária removed, exactly these two messages appear, which
        // also shows every other field from veiculo is valid.
        Veiculo semRenavan = veiculo(null, 1, 2012);
        semRenavan.setUnidadeOrcamentaria(null);
        assertEquals(Set.of("A unidade orçamentária é de preenchimento obrigatório.", "O Renavan deve ser informado."),
                mensagens(semRenavan));

        // The number "1234" is one character short of five, and no gestor is set; contains is used
        // because this object may give further messages.
        UnidadeOrcamentaria uo = new UnidadeOrcamentaria(null, "Secretaria", (short) 1, (short) 2012, "1234");
        assertTrue(mensagens(uo).contains("O número da unidade orçametária deve ter exatamente 5 caracteres."));
        assertTrue(mensagens(uo).contains("O gestor é de preenchimento obrigatório."));

        // The value "sem-arroba" has no '@' and is expected to give the email message.
        TecnicoResponsavel tecnico = new TecnicoResponsavel(null, "sem-arroba", (short) 1, (short) 2012, "Teresina", "CRC1");
        assertTrue(mensagens(tecnico).contains("O email informado é inválido."));

        AgentePolitico agente = new AgentePolitico();
        agente.setCpf("123");
        assertTrue(mensagens(agente).contains("O CPF deve ter exatamente 11 dígitos."));
        assertTrue(mensagens(agente).contains("O tipo de agente político é de preenchimento obrigatório."));

        // A new TipoTecnico with nothing set reports exactly its two required fields.
        assertEquals(Set.of("A descrição é um campo de preenchimento obrigatório.", "O número é de preenchimento obrigatório."),
                mensagens(new TipoTecnico()));
    }

    @Test
    public void equalityFollowsEachEntitysKey() {
        // Vehicle and usage: the renavan, whatever the month; unidade orçamentária: its number.
        assertEquals(veiculo("123456789", 1, 2012), veiculo("123456789", 2, 2012));
        // The hash codes must agree whenever equals does, or hash-based collections would keep
        // both vehicles.
        assertEquals(veiculo("123456789", 1, 2012).hashCode(), veiculo("123456789", 2, 2012).hashCode());
        assertNotEquals(veiculo("123456789", 1, 2012), veiculo("987654321", 1, 2012));
        // Different ids and descriptions but the same number "00001" still count as equal.
        assertEquals(new UnidadeOrcamentaria(1, "A", null, null, "00001"), new UnidadeOrcamentaria(2, "B", null, null, "00001"));
        // Type tables: the id.
        assertEquals(new TipoVeiculo((short) 3), new TipoVeiculo((short) 3, "Caminhão"));
        assertNotEquals(new TipoCombustivel((short) 1), new TipoCombustivel((short) 2));
    }

    @Test
    public void storedEntitiesAreEqualByIdAndClass() {
        // em.clear detaches pi, so the find below loads a fresh instance; the assertion then holds
        // through id-based equality, not identity.
        CodigoUF pi = em.createQuery("select u from CodigoUF u where u.numero = 'PI'", CodigoUF.class).getSingleResult();
        em.clear();
        assertEquals(pi, em.find(CodigoUF.class, pi.getId()));
        assertEquals("Piauí", pi.toString());
        TipoTecnico mesmoId = em.find(TipoTecnico.class, (short) 1);
        // Both rows have id 1, but they are of different classes, so they must not be equal.
        assertFalse(em.find(CodigoUF.class, (short) 1).equals(mesmoId));
        UnidadeGestora ug = em.createQuery("select u from UnidadeGestora u", UnidadeGestora.class).getSingleResult();
        assertEquals("201001 - Prefeitura Municipal Exemplo", ug.toString());
    }

    @Test
    public void unidadeDeSaudeChecksWhetherItsOwnCodeExists() {
        // The row is committed, so the count query sees it; the unsaved "outra" carries only the
        // code being looked up.
        UnidadeDeSaude unidade = new UnidadeDeSaude();
        unidade.setNumeroUnidadeDeSaude("123");
        unidade.setNome("Posto Central");
        unidade.setEndereco("Rua A");
        unidade.setTelefone("32221111");
        unidade.setMesReferencia((short) 1);
        unidade.setAnoReferencia((short) 2012);
        em.getTransaction().begin();
        em.persist(unidade);
        em.getTransaction().commit();
        UnidadeDeSaude outra = new UnidadeDeSaude();
        outra.setNumeroUnidadeDeSaude("123");
        // The named query returns a count: 1 when code "123" is stored, 0 for "456".
        assertEquals(1L, outra.getNamedQuery(outra, em).getSingleResult());
        outra.setNumeroUnidadeDeSaude("456");
        assertEquals(0L, outra.getNamedQuery(outra, em).getSingleResult());
    }

    @Test
    public void recordIdentifiersCutTheKeyOrEchoTheLine() {
        // Columns 1 to 6 hold the UG code and 7 to 11 the UO number, so the identifier cuts out
        // "12345".
        String linhaUo = "201001" + "12345" + "Secretaria";
        assertEquals(" Id: Número da U.O 12345", new UnidadeOrcamentaria().montaIdentificadorRegistro(linhaUo));
        // A line too short to hold the key is echoed whole inside "Linha do Arquivo [...]"; a null
        // line prints as null.
        assertEquals("Linha do Arquivo [2010]", new UnidadeOrcamentaria().montaIdentificadorRegistro("2010"));
        // The renavan is the nine characters after the six-character UG code.
        assertEquals(" Id: Número do renavan 123456789", new Veiculo().montaIdentificadorRegistro("201001123456789ABC1234"));
        assertEquals("Linha do Arquivo [null]", new UtilizacaoVeiculo().montaIdentificadorRegistro(null));
    }
}
